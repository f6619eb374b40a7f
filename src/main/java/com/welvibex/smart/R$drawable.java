/*
 * Integer resource IDs for three drawables, looked up by field name.
 */
package com.welvibex.smart;

public final class R$drawable {

	public static final int snd_export_success = 2131233120;

	public static final int snd_m1_r5 = 2131233121;

	public static final int ty_list_empty = 2131233300;

}
