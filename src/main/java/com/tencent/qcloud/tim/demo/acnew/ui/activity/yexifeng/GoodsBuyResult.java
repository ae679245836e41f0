/*
 * Holds the server's reply to a purchase. Its fields have no getters, so toString is the only
 * reader here, and GoldStoreViewModel uses it just to log the reply.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

import java.io.Serializable;
import java.util.List;

public class GoodsBuyResult implements Serializable {

    private String id;
    private String userName;
    private String userNick;
    private String goodsId;
    private String goodsName;
    /**
     * Boxed Integer fields stay null when absent and print as null.
     */
    private Integer goodsType;
    private String image;
    private String money;
    private Integer nums;
    private Integer status;
    private String account;
    /**
     * content, adress and orderSn are untyped and print through their own toString.
     */
    private Object content;
    private String createBy;
    private String createTime;
    private String updateBy;
    private String updateTime;
    private Object adress;
    private String receiverName;
    private String receiverPhone;
    private Object orderSn;
    private List<AssetUserChangeLogListDTO> assetUserChangeLogList;

    /**
     * A nested list of price entries, like Goods.moneyList but with its own element type.
     */
    private List<List<MoneyListDTO>> moneyList;


    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the rest are not, so a null string prints
        // as 'null' while a null number prints as null.
        return "GoodsBuyResult{" +
                "id='" + id + '\'' +
                ", userName='" + userName + '\'' +
                ", userNick='" + userNick + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", goodsType=" + goodsType +
                ", image='" + image + '\'' +
                ", money='" + money + '\'' +
                ", nums=" + nums +
                ", status=" + status +
                ", account='" + account + '\'' +
                ", content=" + content +
                ", createBy='" + createBy + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", adress=" + adress +
                ", receiverName='" + receiverName + '\'' +
                ", receiverPhone='" + receiverPhone + '\'' +
                ", orderSn=" + orderSn +
                ", assetUserChangeLogList=" + assetUserChangeLogList +
                ", moneyList=" + moneyList +
                '}';
    }
}
