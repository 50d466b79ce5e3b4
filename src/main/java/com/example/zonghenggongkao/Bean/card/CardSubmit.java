/*
 * Bundles a card task id, a text body and a list of Image objects from the Bean package, each
 * stored as given with no checks; an unset cardTaskId reads as 0.
 */
package com.example.zonghenggongkao.Bean.card;

import com.example.zonghenggongkao.Bean.Image;

import java.util.List;

public class CardSubmit {

    private int cardTaskId;
    private String content;
    private List<Image> imageUris;

    public int getCardTaskId() {
        return cardTaskId;
    }

    public String getContent() {
        return content;
    }

    public List<Image> getImageUris() {
        return imageUris;
    }

    public void setCardTaskId(int cardTaskId) {
        this.cardTaskId = cardTaskId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUris(List<Image> imageUris) {
        this.imageUris = imageUris;
    }

}
