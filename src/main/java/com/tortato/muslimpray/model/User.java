/*
 * Declares an empty public class User with no fields or methods.
 */
package com.tortato.muslimpray.model;

public class User {
}
