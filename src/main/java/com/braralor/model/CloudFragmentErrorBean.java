/*
 * Pairs the title and description text of one practice row with the plan object it stands for, so
 * a click on the row can reach the plan.
 */
package com.braralor.model;

/** One practice plan row of CloudFragmentErrorAdapter. */
public class CloudFragmentErrorBean {
    private String title;
    /** Description text. */
    private String des;
    /**
     * Stays null until setSkippingPlanBean is called.
     */
    private SkippingPlanBean skippingPlanBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public SkippingPlanBean getSkippingPlanBean() {
        return skippingPlanBean;
    }

    public void setSkippingPlanBean(SkippingPlanBean skippingPlanBean) {
        this.skippingPlanBean = skippingPlanBean;
    }
}
