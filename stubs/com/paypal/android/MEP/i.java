// Stand-in for the PayPal MEP invoice: a list of items.
package com.paypal.android.MEP;

import java.util.ArrayList;
import java.util.List;

public class i {
    private final List<j> items = new ArrayList<j>();

    public List<j> c() {
        return items;
    }
}
