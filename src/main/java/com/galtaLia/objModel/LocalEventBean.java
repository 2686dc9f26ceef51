package com.galtaLia.objModel;

public class LocalEventBean {
}
