/*
 * Declares an empty class with no fields or methods.
 */
package com.galtaLia.objModel;

public class LeaderBoardTodayBean {
}
