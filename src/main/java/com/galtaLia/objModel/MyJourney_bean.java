package com.galtaLia.objModel;

public class MyJourney_bean {
}
