/*
 * Describes one page module: its model type, style, sort order, a free-form param string, which
 * figure to show, a comment switch and an action code. The int constants name codes for these
 * fields; the existing comments tie the SHOW values to showType and the ACTION values to act_type.
 */
package com.dravara.gudong.model2;

import com.dravara.common.model.BaseBean;

public class Module extends BaseBean {

    public static final int MODEL_TYPE_RECOMMEND = 1;
    public static final int MODEL_TYPE_LIST = 2;
    public static final int MODEL_TYPE_LEADERBOARD = 3;
    public static final int MODEL_TYPE_VIDEO = 4;
    public static final int MODEL_TYPE_READ_PREF = 5;
    public static final int MODEL_TYPE_FLOW = 6;


    /**
     * Style codes run from 13 to 18 for suffixes 3 to 8, so each code is its suffix plus 10; no
     * codes for suffixes 1 or 2 appear here.
     */
    public static final int STYLE_TYPE_3 = 13;
    public static final int STYLE_TYPE_4 = 14;
    public static final int STYLE_TYPE_5 = 15;
    public static final int STYLE_TYPE_6 = 16;
    public static final int STYLE_TYPE_7 = 17;
    public static final int STYLE_TYPE_8 = 18;

    public static final int SHOW_NONE = 0;      //不展示任何内容
    public static final int SHOW_HOTVOLUME = 1; //展示人气值
    public static final int SHOW_SCORE = 2;     //展示评分
    public static final int SHOW_READVOLUME = 3;//展示阅读量


    public static final int ACTION_NONE = 0;    //没有任何操作
    public static final int ACTION_MORE = 1;    //点击“更多”处理
    public static final int ACTION_REFRESH = 2; //点击“换一批”处理

    /**
     * The only field with an explicit default; its accessors are getActType and setActType, and
     * toString labels it actType.
     */
    private int act_type = 0;//模块操作类型,0:无,1:更多,2:换一批

    private int id;//主键
    private int modelType;//模块类型
    private int styleType;//模块样式
    private int order;//排序
    private String param;//模块参数
    private int showType;//显示类型 0，不显示，1：人气值 2:评分 3:阅读量
    private String title;//模块title
    private int type;
    /**
     * Kept as a string rather than a boolean; isShowComments reads it.
     */
    private String commentState;//模块是否可以进行微评操作:1是,0否
    /**
     * A raw string apart from param; nothing here parses it.
     */
    private String leaderboardParam;

    public int getActType() {
        return act_type;
    }

    public String getCommentState() {
        return commentState;
    }

    /**
     * True only for the exact string "1"; null, "0", " 1" or "true" give false, and calling equals
     * on the literal avoids a NullPointerException when commentState is unset.
     */
    public boolean isShowComments() {
        return "1".equals(commentState);
    }


    public int getId() {
        return id;
    }

    public String getLeaderboardParam() {
        return leaderboardParam;
    }

    public int getModelType() {
        return modelType;
    }

    public int getOrder() {
        return order;
    }

    public String getParam() {
        return param;
    }

    public int getShowType() {
        return showType;
    }

    public int getStyleType() {
        return styleType;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setActType(int act_type) {
        this.act_type = act_type;
    }

    public void setCommentState(String commentState) {
        this.commentState = commentState;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeaderboardParam(String leaderboardParam) {
        this.leaderboardParam = leaderboardParam;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Includes every field except commentState, quoting param and title.
        return "Module{" +
                "actType=" + act_type +
                ", id=" + id +
                ", modelType=" + modelType +
                ", order=" + order +
                ", param='" + param + '\'' +
                ", showType=" + showType +
                ", styleType=" + styleType +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", leaderboardParam=" + leaderboardParam +
                '}';
    }
}
