/*
 * Declares an empty class with no fields or methods.
 */
package com.ixlemex.app.NewPackage.adapters;

public class Fake_Adapter{

}
