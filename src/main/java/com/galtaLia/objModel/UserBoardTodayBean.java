/*
 * Fieldless type; AldaLorParser's getUserBoardToday returns lists of it, always empty.
 */
package com.galtaLia.objModel;

public class UserBoardTodayBean {
}
