/*
 * Holds the constant name of this package's C2D_MESSAGE permission.
 */
package com.galtaLia.main;

public final class Manifest
{
   public static final class permission
   {
       public static final String C2D_MESSAGE = "com.galtaLia.main.permission.C2D_MESSAGE";
   }
}
