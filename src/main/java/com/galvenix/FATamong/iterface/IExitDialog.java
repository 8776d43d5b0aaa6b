/*
 * Callback through which the exit dialog hands its rate action back to the caller.
 */
package com.galvenix.FATamong.iterface;

public interface IExitDialog {
    void rate();
}
