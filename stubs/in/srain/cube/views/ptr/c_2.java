/*
 * Stand-in for the load-more fork of ultra-ptr (in.srain.cube.views.ptr) that the builders call;
 * the served 1.0.11 lacks these members. The handler: a() loads more, b() refreshes.
 */
package in.srain.cube.views.ptr;

public abstract class c_2 {

    public abstract void a(PtrFrameLayout frame);

    public abstract void b(PtrFrameLayout frame);
}
