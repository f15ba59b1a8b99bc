/*
 * Declares an empty class with no fields or methods.
 */
package com.example.xszs;

public class SubActivity {
}
