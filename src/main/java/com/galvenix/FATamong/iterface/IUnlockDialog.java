/*
 * Single-method callback that a caller implements to receive an unlock action.
 */
package com.galvenix.FATamong.iterface;

public interface IUnlockDialog {
    void unLock();
}
