// Stand-in for the anjlab billing library 2.x: the details of a purchase (the stand-in never
// completes one).
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
}
