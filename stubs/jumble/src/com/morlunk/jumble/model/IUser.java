// Stand-in for Jumble's IUser (com.morlunk.jumble, not served here): a Mumble user.
package com.morlunk.jumble.model;

public interface IUser {
    String getName();

    TalkState getTalkState();
}
