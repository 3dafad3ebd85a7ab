/*
 * Holds a name in three variants keyed TC, SC and EN; each setter returns this so calls can be
 * chained.
 */
package com.cyrotor.centalineclub.common.model;

import java.io.Serializable;

public class Name implements Serializable {

    public String nameTC;
    public String nameSC;
    public String nameEN;

    public Name setNameTC(String nameTC) {
        this.nameTC = nameTC;
        return this;
    }

    public Name setNameSC(String nameSC) {
        this.nameSC = nameSC;
        return this;
    }

    public Name setNameEN(String nameEN) {
        this.nameEN = nameEN;
        return this;
    }
}
