package com.seltarel.xbllpay;

/**
 * 资源ID类
 */
public final class R {
	public static final class string {
		public static final int app_name = 0x7f080000;
		public static final int day = 0x7f080001;
		public static final int week = 0x7f080002;
		public static final int month = 0x7f080003;
		public static final int STRING_HINT_CONFIRM = 0x7f080004;
		public static final int STRING_HINT_CANCEL = 0x7f080005;
		public static final int STRING_HINT_EXIT = 0x7f080006;
		public static final int STRING_PAY_FAILED = 0x7f080007;// 支付失败
		public static final int STRING_HINT_ORDER_INFO_ERROR_CODE = 0x7f080008;
		public static final int STRING_HINT_ORDER_INFO_LEGAL_ERROR = 0x7f080009;
		public static final int STRING_HINT_NO_NETWORK_ERROR = 0x7f08000a;
		public static final int STRING_HINT_NO_SIM_ERROR = 0x7f08000b;
		public static final int STRING_HINT_NO_MEM_ERROR = 0x7f08000c;
		public static final int STRING_HINT_IS_PAYING_ERROR = 0x7f08000d;
		public static final int STRING_HINT_SERVER_RET_ERROR = 0x7f080010;
		public static final int STRING_HINT_NETWORK_ERROR = 0x7f08000f;
		public static final int STRING_HINT_GET_CHANNEL = 0x7f08000e;
		public static final int STRING_HINT_CHANNEL_INFO_ERROR = 0x7f080011;
		public static final int STRING_HINT_FORCE_DOWNLOAD_ERROR = 0x7f080012;
		public static final int STRING_HINT_FIRST_CONFIRM = 0x7f080013;
		public static final int STRING_HINT_SENDING_SMS = 0x7f080014;
		public static final int STRING_HINT_SYN_DATA = 0x7f080015;
		public static final int STRING_HINT_SET_MOBILE_DATA_FAILED = 0x7f080016;
		public static final int STRING_HINT_SIMULATE_PAY_TIP = 0x7f080017;
		public static final int STRING_HINT_SUCCESS = 0x7f080018;// 支付成功
		public static final int STRING_HINT_FAILED = 0x7f080019;// 支付失败
		public static final int ERROR_DIALOG_TITLE = 0x7f08001a;
		public static final int APP_INFO_ERROR_HINT = 0x7f08001c;
		public static final int ENTER_CHARGE_CENTER_WAITING_HINT = 0x7f08001d;
		public static final int GRID_UNABLE_HINT = 0x7f08001e;
		public static final int GET_DATA_WAITING_HINT = 0x7f08001f;
		public static final int GET_DATA_TIMROUT_HINT = 0x7f080020;
		public static final int INPUT_NULL_ERROR_HINT = 0x7f080021;
		public static final int INPUT_WRONG_LENTH_ERROR_HINT = 0x7f080022;
		public static final int INPUT_NULL_AMOUNT_HINT = 0x7f080023;
		public static final int INPUT_NULL_CARD_ERROR_HINT = 0x7f080024;
		public static final int INPUT_WRONG_CARD_LENTH_ERROR_HINT = 0x7f080025;
		public static final int INPUT_WRONG_PASSWORD_LENTH_ERROR_HINT = 0x7f080026;
		public static final int SUBMIT_FAILED = 0x7f080027;
		public static final int SUBMIT_SUCCESS = 0x7f080028;
		public static final int HELP_ACTIVITY_TITLE = 0x7f080029;
		public static final int QUERY_HISTORY_NULL = 0x7f08002a;
		public static final int TEXT_INFO_NULL_ERROR = 0x7f08002b;
		public static final int INPUT_WRONG_BANKCARD_LENTH_ERROR_HINT = 0x7f08002c;
		public static final int INPUT_WRONG_NAME_LENTH_ERROR_HINT = 0x7f08002d;
		public static final int INPUT_WRONG_ID_LENTH_ERROR_HINT = 0x7f08002e;
		public static final int INPUT_WRONG_AREA_LENTH_ERROR_HINT = 0x7f08002f;
		public static final int INPUT_WRONG_PHONE_LENTH_ERROR_HINT = 0x7f080030;
		public static final int INPUT_NULL_CONFIRM_INFO_ERROR_HINT = 0x7f080031;
		public static final int QUERY_POPUP_TITLE = 0x7f08001b;
		public static final int quit_text = 0x7f080032;

	}
 
	public static final class drawable {
		public static final int btn_cancel_noraml = 0x7f020001;
		public static final int btn_cancel_pressed = 0x7f020002;
		public static final int btn_continue_normal = 0x7f020004;
		public static final int btn_continue_pressed = 0x7f020005;
		public static final int btn_quit_normal = 0x7f020006;
		public static final int btn_quit_pressed = 0x7f020007;
		public static final int ic_launcher = 0x7f020025;
		public static final int tbu_more_game_bg = 0x7f020035;// 更多游戏背景
		/**
		 * 绑定手机界面资源
		 */
		public static final int sm_auth_btn_bg_select = 0x7f02002b;// 绑定手机按钮（按下）
		public static final int sm_auth_btn_bg_normal = 0x7f02002a;// 绑定手机按钮（正常）
		public static final int sm_auth_btn_bg_gray = 0x7f020029;// 绑定手机按钮（灰色）
		public static final int sm_auth_button = 0x7f02002c;// 绑定手机按钮（选择器）
		public static final int sm_close_btn = 0x7f02002d;// 关闭按钮（选择器）
		public static final int sm_close_btn_normal = 0x7f02002e;// 关闭按钮（正常）
		public static final int sm_close_btn_select = 0x7f02002f;// 关闭按钮（按下）
		public static final int sm_pay_bg = 0x7f020030;// 计费背景
		public static final int sm_pay_comfirm_button = 0x7f020031;// 确认按钮（选择器）
		public static final int sm_pay_comfirm_normal = 0x7f020032;// 确认按钮（正常）
		public static final int sm_pay_comfirm_selected = 0x7f020033;// 确认按钮（按下）
		public static final int sm_phone = 0x7f020034;// 手机图标
		public static final int button_more_game_cancel_state = 0x7f020021;// 更多游戏取消按钮
		public static final int button_more_game_continue_state = 0x7f020022;// 更多游戏继续按钮
		public static final int button_more_game_quit_state = 0x7f020023;// 更多游戏退出按钮
		public static final int button_quit_game_cancel_state = 0x7f020024;// 退出游戏取消按钮
		public static final int quit_game_bg = 0x7f020028;// 退出游戏背景
	}

	public static final class anim {
		public static final int sm_bank_info_scale = 0x7f040000;
		public static final int sm_cycle_7 = 0x7f040001;
		public static final int sm_image_scale = 0x7f040002;
		public static final int sm_popup_enter = 0x7f040003;
		public static final int sm_popup_exit = 0x7f040004;
		public static final int sm_shake = 0x7f040005;
	}

	public static final class id {
		/** 退出游戏对话框控件 */
		public static final int quit_text = 0x7f090009;// 退出提示文字
		public static final int qiut_game_cancel = 0x7f090008;// 取消
		public static final int qiut_game_quit = 0x7f090006;// 确定退出游戏
		public static final int quit_game_continue = 0x7f090007;// 继续游戏
		public static final int out_bg = 0x7f090000;
		public static final int more_game_body = 0x7f090001;
		public static final int more_game_view = 0x7f090002;// 更多游戏列表
		public static final int no_other_game_tip = 0x7f090003;// 没有其他游戏提示
		public static final int more_game_cancle = 0x7f090005;// 取消

		public static final int main_sky_pay_rl = 0x7f09000c;
		public static final int main_sky_pay_ll = 0x7f09000b;
		public static final int main_sky_pay_top_rl = 0x7f09000e;
		public static final int main_sky_pay_middle_rl = 0x7f090013;
		public static final int main_sky_pay_button_ll = 0x7f09001c;
		public static final int main_sky_pay_button_rl = 0x7f09001b;
		public static final int pay_progressBar = 0x7f090017;
		public static final int main_sky_pay_sv_ll = 0x7f090015;
		public static final int main_sky_pay_sv = 0x7f090014;
		public static final int auth_btn = 0x7f09000f;// 执行绑定手机号按钮
		/** 绑定手机号码部分 */
		public static final int hint_progressBar = 0x7f09001a;
		public static final int main_sky_pay_middle_inside_rl = 0x7f090016;
		public static final int tv_cp_hint = 0x7f090018;
		public static final int tv_hint = 0x7f090019;

		public static final int tv_user_phone = 0x7f090011;
		public static final int cancel_btn = 0x7f090012;
		public static final int iv_user_phone = 0x7f090010;
		public static final int comfirm_btn = 0x7f09001d;
		public static final int main_sky_pay_inside_ll = 0x7f09000d;

		/**
		 * 计费概要部分/标题/游戏图标/游戏名称区域
		 */

		public static final int game_icon = 0x7f09001e;/* 游戏图标 */
		public static final int game_name = 0x7f09001f;/* 游戏名称 */
		public static final int main_sm_sky_pay_fl = 0x7f09000a;

		public static final int dialog_title = 0x7f090004;// 对话框标题

	}

	public static final class layout {
		public static final int dialog_more_game = 0x7f030000;// 更多游戏页面
		public static final int main_sm_sky_pay = 0x7f030002;// 计费页面

		public static final int dialog_quit_game = 0x7f030001;// 退出游戏对话框
		public static final int more_game_view_item = 0x7f030003;// 更多游戏列表项布局
	}

	public static final class dimen {
		/** 尺寸 */
		public static final int button_height = 0x7f060000;// 按钮高度
		public static final int bottom_tab_font_size = 0x7f060001;// 底部标签字体大小
		public static final int bottom_tab_padding_up = 0x7f060002;// 底部标签上边距
		public static final int bottom_tab_padding_drawable = 0x7f060003;// 底部标签图标间距
		public static final int switch_logo_bottom_padding = 0x7f060004;// 切换图片距离底部高低
	}

	public static final class color {
		public static final int transparent_background_zjh = 0x7f050000;
		public static final int task_prize_gold_text = 0x7f050001;
		public static final int text_yellow = 0x7f050002;
		public static final int player_pet_rate_bg_0 = 0x7f050003;
		public static final int player_pet_rate_bg_1 = 0x7f050004;
		public static final int playerpet_light_line = 0x7f050005;

		public static final int red = 0x7f050006;
		public static final int black = 0x7f050008;
		public static final int white = 0x7f050007;
		public static final int lonzhu_bg_0 = 0x7f050009;
		public static final int lonzhu_bg_1 = 0x7f05000a;
		public static final int task_common_unactivate = 0x7f05000b;
		public static final int transparent_background = 0x7f05000c;
		public static final int dialog_transparent_background = 0x7f05000d;// 对话框透明背景色
		public static final int green = 0x7f05000e;

		public static final int input_title = 0x7f05000f;
		public static final int input_hint = 0x7f050010;
		public static final int input_edit_hint = 0x7f050011;
		public static final int input_edit_content = 0x7f050012;
		public static final int user_hint = 0x7f050013;
		public static final int tab_font = 0x7f050014;
		public static final int query_list_even_bg = 0x7f050015;
		public static final int query_list_odd_bg = 0x7f050016;

		public static final int query_list_item_1 = 0x7f050017;
		public static final int query_list_item_2 = 0x7f050018;
		public static final int query_list_item_3 = 0x7f050019;
		public static final int query_list_item_4 = 0x7f05001a;
		public static final int back_button_normal = 0x7f05001b;
		public static final int back_button_focus = 0x7f05001d;
		public static final int back_button_shadow_normal = 0x7f05001c;
		public static final int back_button_shadow_focus = 0x7f05001e;

		public static final int lt_transparent_background = 0x7f05001f;

	}

	public static final class style {
		public static final int PopupAnimation = 0x7f070003;

		public static final int lttransparent = 0x7f070000;// 半透明界面风格

		public static final int mytheme = 0x7f070001;

		public static final int transparent = 0x7f070002;// 透明界面风格
		public static final int dialog = 0x7f070004;// 对话框风格
		public static final int dialog_tip_style = 0x7f070007;

		public static final int back_button_normal = 0x7f070005;

		public static final int dialog_game_style = 0x7f070006;
	}
}
