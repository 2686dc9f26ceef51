package com.galtaLia.objModel;

public class Calendar_Bean {
}
