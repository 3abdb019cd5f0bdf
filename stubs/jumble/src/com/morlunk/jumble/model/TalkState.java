// Stand-in for Jumble's TalkState (com.morlunk.jumble, not served here).
package com.morlunk.jumble.model;

public enum TalkState {
    TALKING, SHOUTING, WHISPERING, PASSIVE
}
