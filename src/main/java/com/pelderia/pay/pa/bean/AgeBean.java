package com.pelderia.pay.pa.bean;

/**
 * Data of the real-name age check: the age the ID number gives.
 */
public class AgeBean {
    private int age;

    public int getAge() {
        return age;
    }
}
