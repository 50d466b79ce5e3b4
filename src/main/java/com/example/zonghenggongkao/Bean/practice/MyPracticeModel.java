/*
 * Pairs a list of practice records with a separate total count that is not derived from the list.
 * The setter keeps the caller's own list object, so later changes to that list show through.
 */
package com.example.zonghenggongkao.Bean.practice;

import java.util.List;

public class MyPracticeModel {
    private List<Item> itemList;
    private int totalCount;
    public List<Item> getItemList(){
        return itemList;
    }
    public void setItemList(List<Item> aItemList){
        this.itemList=aItemList;
    }
    public int getTotalCount(){
        return totalCount;
    }
    public void setTotalCount(int aTotalCount ){
        this.totalCount=aTotalCount;
    }
}
