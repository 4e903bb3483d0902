// Stand-in for the Egret engine INativePlayer: the callback the game calls.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
