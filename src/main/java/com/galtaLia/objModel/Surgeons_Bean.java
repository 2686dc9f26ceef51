package com.galtaLia.objModel;

/**
 * One surgeon profile from the server list: the same contact details as the doctor's
 * (Contact_John_Bean), whose strings start as "" rather than null.
 */
public class Surgeons_Bean extends Contact_John_Bean {
}
