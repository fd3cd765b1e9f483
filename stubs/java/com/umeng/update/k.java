// Stand-in for the Umeng update SDK's check listener.
package com.umeng.update;

public interface k {

    /** status 0 newer build, 1 none, 2 wifi only and not on wifi, 3 time-out. */
    void a(int status, o response);
}
