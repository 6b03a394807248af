/*
 * Stand-in for the load-more fork of ultra-ptr (in.srain.cube.views.ptr) that the builders call;
 * the served 1.0.11 lacks these members. The handler: onLoadMoreBegin loads more, onRefreshBegin
 * refreshes.
 */
package in.srain.cube.views.ptr;

public abstract class PtrDefaultHandler2 {

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
