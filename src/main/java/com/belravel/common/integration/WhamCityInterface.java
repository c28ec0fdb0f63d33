package com.belravel.common.integration;

/**
 * Implemented by an application with an in-venue integration whose state the home screen refreshes
 * each time it resumes.
 */
public interface WhamCityInterface {
    void update();
}
