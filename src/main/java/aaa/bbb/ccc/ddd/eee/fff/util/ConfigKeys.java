package aaa.bbb.ccc.ddd.eee.fff.util;

/**
 * Names the SDK looks up by reflection: the holder class and its static method that give the
 * channel's adapter factory class name, that class name, and the activity stub's login check.
 */
public final class ConfigKeys {
	public static byte[] holderClass = "channel.ChannelAdapter".getBytes();
	public static byte[] holderMethod = "adapterClassName".getBytes();
	public static byte[] referenceClass = "channel.ChannelAdapter".getBytes();
	public static byte[] checkMethod = "isLogined".getBytes();
}
