/*
 * District entry: an id plus names, adding nothing to IdName.
 */
package com.cyrotor.centalineclub.common.model;

import java.io.Serializable;

public class District extends IdName implements Serializable {}
