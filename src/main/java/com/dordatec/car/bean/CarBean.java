/*
 * Holds one car listing as a flat set of fields: model info, colours, region, stock counts,
 * delivery terms, prices and flash-sale settings. Each accessor reads or writes a single field.
 * Nothing is computed or checked, so rules such as remaining counts staying within totals are left
 * to callers. Prices and IDs are kept as strings, and status-like values as int codes whose
 * meanings appear beside the fields. The collected flag can be reached through two accessor pairs
 * that share one field.
 */
package com.dordatec.car.bean;

import java.util.List;

public class CarBean {
    /**
     * IDs are strings, so they compare as text, not as numbers.
     */
    private String carId;//	车型ID	long (20)
    private CarInfoBean carInfo;//车型
    /**
     * Backs both isCollectFlg/setCollectFlg and isCollect/setCollect, so a write through either
     * pair changes what both getters return.
     */
    private boolean collectFlg;//	是否收藏	boolean (1)	true（收藏）false（未收藏）
    private String memberPrice;//	会员价
    /**
     * The list is held by reference and stays null until set.
     */
    private List<CarColorImageBean> carConfigImgList;//	表车型配置图片

    /**
     * The block below lists codes 1 to 4. An unset field reads 0, which matches none of them.
     */
    private int deliveryTime;//	提车时间
    /**
     * 1=3-7天
     * 2=2-3周
     * 3=3-4月
     * 4=其他
     * */
    private String deliveryLocation;//	提车地
    /**
     * 1=车源地
     * 2=平台配送
     * 3=本地配送
     * 4=其他
     * */
    private int quantity;//	车辆数量	int (10)

    private int timeType;//	提车时间类型	int (10)

    /**
     * Prices are strings such as "20000". Parse them before comparing or doing arithmetic, because
     * as text "9" sorts after "10".
     */
    private String subscriptPrice;//	定车价	20000
    //活动类
    private int discountType;//	促销类型	int (1)	1：立减2：降价3：赠送
    /**
     * Free-form text; this class does not tie its meaning to discountType.
     */
    private String discountValue;//		varchar (1000)
    private String flashSaleEndTime;//		varchar (1000)	结束时间
    /**
     * Kept apart from subscriptPrice; for example, 17999 against 20000 leaves any saving for
     * callers to work out.
     */
    private String flashSalePrice;//	秒杀价格	17999
    private int flashSaleQty;//	秒杀数量	int (1)
    /**
     * Set on its own, with nothing keeping it at or below flashSaleQty.
     */
    private int flashSaleRemainingQty;//	秒杀剩余数量	int (1)
    private String flashSaleStartTime;//		varchar (255)	开始时间
    /**
     * Independent of the start and end time strings, so a true flag does not prove the current
     * time falls inside that window.
     */
    private boolean flashSaleFlg;//车秒杀标志

    private String carNatureCode;//	车辆性质编号	varchar (20)
    private String carNatureName;//	车辆性质名称	varchar (20)

    private String carColorOutsideId;//	外部颜色ID	long (20)
    private String carColorOutsideName;//	外部颜色名称	varchar (20)

    private String carColorInsideId;//	内部颜色ID	long (20)
    private String carColorInsideName;//	内部颜色名称	varchar (20)

    /**
     * Holds a full AreaBean, so callers can follow its parent links; carLicenseRegion below is
     * only a string.
     */
    private AreaBean carRegion;//	车辆区域信息	表车辆区域信息

    private String carLicenseRegion;//	车牌region	varchar (50)
    /**
     * Here 0 means disabled, so an instance whose status was never set reads as disabled.
     */
    private int carStatus;//	状态	int (1)	0：停用 1：启用
    private int carType;//	类型	int (1)	1：线上车型2：线下车型
    private String carMemo;//	备注	varchar (100)
    private int platformType;//	平台类型	int (1)	1:平台 2:POS
    private String platformName;//	平台名称	varchar (1000)
    private String regTime;//	创建时间	datetime (6)
    private int remainingQuantity;//	剩余数量	int (10)
    /**
     * An unset field reads 0, which is neither 1 nor 2; test for the value you want instead of
     * assuming "not 2" means yes. The same holds for onTop.
     */
    private int inStock;//	是否有库存  int(10)	1：有 2：没有
    private int onTop;//	是否置顶  int(10)	1：是 2：否

    private String financialSolutions;//:	金融方案ID  long(20)
    private String interestFree;//	免息	varchar (100)
    public String getCarNatureCode() {
        return carNatureCode;
    }

    public void setCarNatureCode(String carNatureCode) {
        this.carNatureCode = carNatureCode;
    }

    public String getCarNatureName() {
        return carNatureName;
    }

    public void setCarNatureName(String carNatureName) {
        this.carNatureName = carNatureName;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public void setDeliveryLocation(String deliveryLocation) {
        this.deliveryLocation = deliveryLocation;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(int deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public List<CarColorImageBean> getCarConfigImgList() {
        return carConfigImgList;
    }

    public void setCarConfigImgList(List<CarColorImageBean> carConfigImgList) {
        this.carConfigImgList = carConfigImgList;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public boolean isCollectFlg() {
        return collectFlg;
    }

    public void setCollectFlg(boolean collectFlg) {
        this.collectFlg = collectFlg;
    }

    public String getFinancialSolutions() {
        return financialSolutions;
    }

    public void setFinancialSolutions(String financialSolutions) {
        this.financialSolutions = financialSolutions;
    }

    public int getRemainingQuantity() {
        return remainingQuantity;
    }

    public void setRemainingQuantity(int remainingQuantity) {
        this.remainingQuantity = remainingQuantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public boolean isFlashSaleFlg() {
        return flashSaleFlg;
    }

    public void setFlashSaleFlg(boolean flashSaleFlg) {
        this.flashSaleFlg = flashSaleFlg;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getCarColorInsideId() {
        return carColorInsideId;
    }

    public void setCarColorInsideId(String carColorInsideId) {
        this.carColorInsideId = carColorInsideId;
    }

    public String getCarColorInsideName() {
        return carColorInsideName;
    }

    public void setCarColorInsideName(String carColorInsideName) {
        this.carColorInsideName = carColorInsideName;
    }

    public String getCarColorOutsideId() {
        return carColorOutsideId;
    }

    public void setCarColorOutsideId(String carColorOutsideId) {
        this.carColorOutsideId = carColorOutsideId;
    }

    public String getCarColorOutsideName() {
        return carColorOutsideName;
    }

    public void setCarColorOutsideName(String carColorOutsideName) {
        this.carColorOutsideName = carColorOutsideName;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    public String getCarLicenseRegion() {
        return carLicenseRegion;
    }

    public void setCarLicenseRegion(String carLicenseRegion) {
        this.carLicenseRegion = carLicenseRegion;
    }

    public String getCarMemo() {
        return carMemo;
    }

    public void setCarMemo(String carMemo) {
        this.carMemo = carMemo;
    }

    public AreaBean getCarRegion() {
        return carRegion;
    }

    public void setCarRegion(AreaBean carRegion) {
        this.carRegion = carRegion;
    }

    public int getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(int carStatus) {
        this.carStatus = carStatus;
    }

    /**
     * Second accessor pair over collectFlg; it reads and writes the same field as isCollectFlg and
     * setCollectFlg.
     */
    public boolean isCollect() {
        return collectFlg;
    }

    public void setCollect(boolean collect) {
        collectFlg = collect;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public String getFlashSaleEndTime() {
        return flashSaleEndTime;
    }

    public void setFlashSaleEndTime(String flashSaleEndTime) {
        this.flashSaleEndTime = flashSaleEndTime;
    }

    public String getFlashSalePrice() {
        return flashSalePrice;
    }

    public void setFlashSalePrice(String flashSalePrice) {
        this.flashSalePrice = flashSalePrice;
    }

    public int getFlashSaleQty() {
        return flashSaleQty;
    }

    public void setFlashSaleQty(int flashSaleQty) {
        this.flashSaleQty = flashSaleQty;
    }

    public int getFlashSaleRemainingQty() {
        return flashSaleRemainingQty;
    }

    public void setFlashSaleRemainingQty(int flashSaleRemainingQty) {
        this.flashSaleRemainingQty = flashSaleRemainingQty;
    }

    public String getFlashSaleStartTime() {
        return flashSaleStartTime;
    }

    public void setFlashSaleStartTime(String flashSaleStartTime) {
        this.flashSaleStartTime = flashSaleStartTime;
    }

    public int getInStock() {
        return inStock;
    }

    public void setInStock(int inStock) {
        this.inStock = inStock;
    }

    public String getInterestFree() {
        return interestFree;
    }

    public void setInterestFree(String interestFree) {
        this.interestFree = interestFree;
    }

    public int getOnTop() {
        return onTop;
    }

    public void setOnTop(int onTop) {
        this.onTop = onTop;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    /**
     * Returns sellPrice, which is declared at the bottom of the class; where a field is declared
     * does not matter in Java.
     */
    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getSubscriptPrice() {
        return subscriptPrice;
    }

    public void setSubscriptPrice(String subscriptPrice) {
        this.subscriptPrice = subscriptPrice;
    }

    /**
     * Declared after the methods but still an ordinary instance field, backing getSellPrice and
     * setSellPrice.
     */
    private String sellPrice;//	销售价	int (10)
}
