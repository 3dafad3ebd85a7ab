/*
 * Name extended with an id, an id type and an arbitrary id object; each setter returns this for
 * chaining.
 */
package com.cyrotor.centalineclub.common.model;

import java.io.Serializable;

public class IdName extends Name implements Serializable {

    public String id;
    public Object idObject;
    public String idType;

    public IdName setId(String id) {
        this.id = id;
        return this;
    }

    public IdName setIdType(String idType) {
        this.idType = idType;
        return this;
    }

    public IdName setIdObject(Object idObject) {
        this.idObject = idObject;
        return this;
    }
}
