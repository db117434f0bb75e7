/*
 * Sorts users by initials, with "#" after every other value; all other values use
 * String.compareTo. For example, "A" < "B" < "#".
 */
package com.dordatec.car.view.side;

import com.dordatec.car.bean.CustomerServiceUserBean;

import java.util.Comparator;

/**
 * Orders users by their index letter, A to Z, with "#" last.
 */
public class ChatPinyinComparator implements Comparator<CustomerServiceUserBean> {

    @Override
    public int compare(CustomerServiceUserBean o1, CustomerServiceUserBean o2) {
        // Initials of the first user must not be null, because equals is called on them.
        String a = o1.getInitials();
        String b = o2.getInitials();
        if (a.equals(b)) {
            return 0;
        }
        if ("#".equals(a)) {
            return 1;
        }
        if ("#".equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }
}
