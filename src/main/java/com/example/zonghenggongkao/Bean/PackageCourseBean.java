/*
 * Holds one course listing's values as mutable fields with plain accessors and no logic. Prices
 * appear several times as Strings (price, totalPrice, assemblePrice, groupPrice and applePrice),
 * and nothing enforces any relation between them, so each must be read on its own. The discount
 * state is split over two fields, the boolean isDiscount and the String discount, and each has its
 * own setDiscount overload.
 */
package com.example.zonghenggongkao.Bean;

public class PackageCourseBean {

    private int courseId;
    private String date;
    private String name;
    private String price;
    private String teacher;
    private String totalPrice;
    private String type;
    private boolean assemble;
    private String assemblePrice;
    private String groupPrice;
    /**
     * Written by setDiscount(boolean) and read by isDiscount(). The String overload of setDiscount
     * never touches this field.
     */
    private boolean isDiscount;
    /**
     * Written only by setDiscount(String) and read by getDiscount(), so callers must pass a String
     * argument to reach this field rather than isDiscount.
     */
    private String discount;
    private String discountEndTime;
    /**
     * Typed as Object, unlike the other price fields, so readers must check its runtime type
     * before casting. It is null until set.
     */
    private Object appleGroupPrice;
    private String applePrice;
    private String appleType;
    /**
     * bought, hot, competeSt and groupBook are primitive booleans that read false until their
     * setters run.
     */
    private boolean bought;
    private boolean hot;
    private boolean competeSt;
    private boolean groupBook;
    private String headImageUri;
    private String sellStatus;
    private String payType;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAssemble() {
        return assemble;
    }

    public void setAssemble(boolean assemble) {
        this.assemble = assemble;
    }

    public String getAssemblePrice() {
        return assemblePrice;
    }

    public void setAssemblePrice(String assemblePrice) {
        this.assemblePrice = assemblePrice;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    /**
     * Java picks this overload for a boolean argument, while a String argument goes to the other
     * setDiscount near the end of the class.
     */
    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    public String getDiscountEndTime() {
        return discountEndTime;
    }

    public void setDiscountEndTime(String discountEndTime) {
        this.discountEndTime = discountEndTime;
    }

    public Object getAppleGroupPrice() {
        return appleGroupPrice;
    }

    public void setAppleGroupPrice(Object appleGroupPrice) {
        this.appleGroupPrice = appleGroupPrice;
    }

    public String getApplePrice() {
        return applePrice;
    }

    public void setApplePrice(String applePrice) {
        this.applePrice = applePrice;
    }

    public String getAppleType() {
        return appleType;
    }

    public void setAppleType(String appleType) {
        this.appleType = appleType;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isCompeteSt() {
        return competeSt;
    }

    public void setCompeteSt(boolean competeSt) {
        this.competeSt = competeSt;
    }

    public boolean isGroupBook() {
        return groupBook;
    }

    public void setGroupBook(boolean groupBook) {
        this.groupBook = groupBook;
    }

    public String getHeadImageUri() {
        return headImageUri;
    }

    public void setHeadImageUri(String headImageUri) {
        this.headImageUri = headImageUri;
    }

    public String getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(String sellStatus) {
        this.sellStatus = sellStatus;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * This String overload of setDiscount handles a call such as setDiscount("5"), while
     * setDiscount(true) goes to the boolean overload and sets isDiscount.
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscount() {
        return discount;
    }
}
