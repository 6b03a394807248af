package com.lorvirex.android.niyoumo.model;

/**
 * A user's share of a product identified by diec.
 */
public class Share extends BaseModel {

    /** 								用户id */
    public String userId;

    /** 								商品编号 */
    public String diec;

    /** 								标题 */
    public String title;

    /** 								服务图片  分号分隔 */
    public String img;

    /** 								分享状态 0初始状态 1取消 2分享中 3分享结束 */
    public int status;

}
