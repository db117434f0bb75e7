/*
 * Carries one brand's details and can be flattened into an Android Parcel and rebuilt from one.
 * writeToParcel and the protected constructor must handle the same fields in the same order,
 * because a Parcel keeps no field names. Booleans go out as single bytes. The two selection flags
 * travel with the data fields, so they survive the round trip. Android's CREATOR builds instances
 * from a Parcel by calling the protected constructor. The remaining members are plain accessors
 * and a toString that lists every field.
 */
package com.dordatec.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementing Parcelable lets instances be passed in Android Intents and Bundles; the type needs
 * both writeToParcel and a public static CREATOR for this.
 */
public class BrandBean implements Parcelable {
    //品牌ID	long (20)
    private String brandId;
    //品牌LOGO	varchar (100)
    private String brandLogo;
    //品牌名称	varchar (20)
    private String brandName;
    //品牌求订价格	int (11)
    private String brandSeekSubscriptPrice;
    //状态	int (1)	1:正常（默认）2:禁止
    private int brandStatus;
    //排序号	int (11)
    private int orderIndex;
    //创建时间	datetime (6)
    private String regTime;

    private String memo;

    //服务类型，0=期货，1=现车	int (11)
    private int serviceType;
    //cus添加
    private int logo;
    /**
     * Two separate UI flags; setting one never changes the other, and both are written to the
     * parcel.
     */
    private boolean isSelect;
    private boolean isViewPagerSelect;

    /**
     * Kept as one raw string; the block below lists the subfields it describes, but nothing in
     * this class parses or checks them.
     */
    private String marketPriceInfo;//Array<MarketPriceInfo>	市场报价
    /**
     * priceCity	city 短地址	8500
     * priceValue4s	4s报价	15
     * priceValueSep	私户报价	15
     * priceValueNo	无牌市场报价	15
     */

    private String payExpireTime;//	支付过期时间


    /**
     * Leaves every field at its Java default: null strings, zero ints and false flags. Setters
     * fill them in later.
     */
    public BrandBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Swapping two reads, or adding a
     * field on only one side, shifts every later value onto the wrong field.
     */
    protected BrandBean(Parcel in) {
        brandId = in.readString();
        brandLogo = in.readString();
        brandName = in.readString();
        brandSeekSubscriptPrice = in.readString();
        brandStatus = in.readInt();
        orderIndex = in.readInt();
        regTime = in.readString();
        memo = in.readString();
        marketPriceInfo = in.readString();
        payExpireTime = in.readString();
        serviceType = in.readInt();
        logo = in.readInt();
        // A byte of 0 gives false and any other byte gives true. For example, the byte 1 that
        // writeToParcel writes for a true isSelect reads back as 1 != 0, which is true.
        isSelect = in.readByte() != 0;
        isViewPagerSelect = in.readByte() != 0;
    }

    /**
     * Android finds this static field by its name, CREATOR, to rebuild instances; createFromParcel
     * hands straight to the protected constructor.
     */
    public static final Parcelable.Creator<BrandBean> CREATOR = new Parcelable.Creator<BrandBean>() {

        /**
         * 从序列化后的对象中创建原始对象
         * @param in 序列化对象
         * @return 实例化的对象
         */
        @Override
        public BrandBean createFromParcel(Parcel in) {
            return new BrandBean(in);
        }

        /**
         * 创建指定长度的原始对象数组
         * @param size 数组的大小
         * @return 原始对象数组
         */
        @Override
        public BrandBean[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new BrandBean[size];
        }
    };

    public boolean isViewPagerSelect() {
        return isViewPagerSelect;
    }

    public void setViewPagerSelect(boolean viewPagerSelect) {
        isViewPagerSelect = viewPagerSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getBrandStatus() {
        return brandStatus;
    }

    public void setBrandStatus(int brandStatus) {
        this.brandStatus = brandStatus;
    }

    public String getBrandSeekSubscriptPrice() {
        return brandSeekSubscriptPrice;
    }

    public void setBrandSeekSubscriptPrice(String brandSeekSubscriptPrice) {
        this.brandSeekSubscriptPrice = brandSeekSubscriptPrice;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getMarketPriceInfo() {
        return marketPriceInfo;
    }

    public void setMarketPriceInfo(String marketPriceInfo) {
        this.marketPriceInfo = marketPriceInfo;
    }

    public String getPayExpireTime() {
        return payExpireTime;
    }

    public void setPayExpireTime(String payExpireTime) {
        this.payExpireTime = payExpireTime;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(brandId);
        parcel.writeString(brandLogo);
        parcel.writeString(brandName);
        parcel.writeString(brandSeekSubscriptPrice);
        parcel.writeInt(brandStatus);
        parcel.writeInt(orderIndex);
        parcel.writeString(regTime);
        parcel.writeString(memo);
        parcel.writeString(marketPriceInfo);
        parcel.writeString(payExpireTime);
        parcel.writeInt(serviceType);
        parcel.writeInt(logo);
        // Parcel has no writeBoolean here, so true becomes byte 1 and false becomes byte 0.
        parcel.writeByte((byte) (isSelect ? 1 : 0));
        parcel.writeByte((byte) (isViewPagerSelect ? 1 : 0));
    }

    @Override
    public String toString() {
        // Null strings print inside the quotes as the text null, so a missing brandId shows as
        // brandId='null'.
        return "BrandBean{" +
                "brandId='" + brandId + '\'' +
                ", brandLogo='" + brandLogo + '\'' +
                ", brandName='" + brandName + '\'' +
                ", brandSeekSubscriptPrice='" + brandSeekSubscriptPrice + '\'' +
                ", brandStatus=" + brandStatus +
                ", orderIndex=" + orderIndex +
                ", regTime='" + regTime + '\'' +
                ", memo='" + memo + '\'' +
                ", marketPriceInfo='" + marketPriceInfo + '\'' +
                ", payExpireTime='" + payExpireTime + '\'' +
                ", serviceType=" + serviceType +
                ", logo=" + logo +
                ", isSelect=" + isSelect +
                ", isViewPagerSelect=" + isViewPagerSelect +
                '}';
    }
}
