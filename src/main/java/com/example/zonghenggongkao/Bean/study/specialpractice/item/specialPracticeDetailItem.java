/*
 * Holds one practice question's data: its stem, material, options, parse text, type, source,
 * knowledge and fallible strings, plus rate and timing figures. Every field except id is a String
 * or a list, so values such as correctRate and the three time fields arrive as text. Any
 * arithmetic on them needs parsing first. The accessors return the stored references as they are,
 * so the ArrayList passed to setOptions is the same one getOptions returns.
 */
package com.example.zonghenggongkao.Bean.study.specialpractice.item;

import com.example.zonghenggongkao.Bean.study.practiceOption;

import java.util.ArrayList;

public class specialPracticeDetailItem {
    /**
     * Stored as text rather than a number, so callers must parse it before comparing or averaging.
     */
    private String correctRate;
    private String fallible;
    private int id;
    private String knowledge;
    private String material;
    /**
     * Declared as the concrete ArrayList type, so setOptions accepts only ArrayList instances, not
     * other List implementations.
     */
    private ArrayList<practiceOption> options;
    private String parse;
    /**
     * personTotalTime, personWrongTime and siteTotalTime are all plain text, and this class keeps
     * no rule that relates them.
     */
    private String personTotalTime;
    private String personWrongTime;
    private String siteTotalTime;
    private String source;
    private String stem;
    private String type;

    public String getCorrectRate() {
        return correctRate;
    }

    public String getFallible() {
        return fallible;
    }

    public int getId() {
        return id;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public String getMaterial() {
        return material;
    }

    public ArrayList<practiceOption> getOptions() {
        return options;
    }

    public String getParse() {
        return parse;
    }

    public String getPersonTotalTime() {
        return personTotalTime;
    }

    public String getPersonWrongTime() {
        return personWrongTime;
    }

    public String getSiteTotalTime() {
        return siteTotalTime;
    }

    public String getSource() {
        return source;
    }

    public String getStem() {
        return stem;
    }

    public String getType() {
        return type;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public void setFallible(String fallible) {
        this.fallible = fallible;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setOptions(ArrayList<practiceOption> options) {
        this.options = options;
    }

    public void setParse(String parse) {
        this.parse = parse;
    }

    public void setPersonTotalTime(String personTotalTime) {
        this.personTotalTime = personTotalTime;
    }

    public void setPersonWrongTime(String personWrongTime) {
        this.personWrongTime = personWrongTime;
    }

    public void setSiteTotalTime(String siteTotalTime) {
        this.siteTotalTime = siteTotalTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public void setType(String type) {
        this.type = type;
    }
}
