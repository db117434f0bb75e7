package com.dordatec.car.bean.event;

/**
 * Posted when the tokens can no longer be refreshed: the user has to log in again.
 */
public class EventTokenError {
}
