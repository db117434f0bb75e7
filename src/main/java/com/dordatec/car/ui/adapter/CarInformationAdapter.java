/*
 * Declares an empty adapter class with no members.
 */
package com.dordatec.car.ui.adapter;

public class CarInformationAdapter {
}
