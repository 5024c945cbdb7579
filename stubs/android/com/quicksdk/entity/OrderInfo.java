package com.quicksdk.entity;

/** Stand-in for the channel's order: the goods and the game's own order id. */
public class OrderInfo {
    private int count;
    private String goodsName;
    private double amount;
    private String goodsID;
    private String goodsDesc;
    private String extrasParams;
    private String cpOrderID;

    public void setCount(int count) {
        this.count = count;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }
}
