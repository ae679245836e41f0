/*
 * Holds one money entry: numeric type and value, their display names and unit, and a preformatted
 * value string. It is serializable, so it can travel inside serialized objects such as intent
 * extras.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.yexifeng;

public class MoneyListDTO implements java.io.Serializable {

    /**
     * No setters exist, so the fields are filled only by something that writes private fields
     * directly, such as Java deserialization. The boxed Integer fields can be null.
     */
    private Integer type;
    private Integer value;
    private String typeName;
    private String typeUnit;
    private String valueStr;

    public Integer getType() {
        return type;
    }

    public Integer getValue() {
        return value;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeUnit() {
        return typeUnit;
    }

    public String getValueStr() {
        return valueStr;
    }

    @Override
    public String toString() {
        return "MoneyListDTO{" +
                "type=" + type +
                ", value=" + value +
                ", typeName='" + typeName + '\'' +
                ", typeUnit='" + typeUnit + '\'' +
                ", valueStr='" + valueStr + '\'' +
                '}';
    }

}
