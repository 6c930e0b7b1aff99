package com.lorranor.luan2;

/**
 * The channel that AppActivity creates; all of its work is in ChannelBase.
 */
public class Channel extends ChannelBase {
}
