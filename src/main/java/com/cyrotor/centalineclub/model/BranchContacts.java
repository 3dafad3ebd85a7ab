package com.cyrotor.centalineclub.model;

/**
 * An entry of BecomeMemberResponse's "BranchContacts" list; the app reads none of its fields.
 */
public class BranchContacts {
}
