package com.lorneren.ui;

/**
 * 定义 SDK 各模块资源名常量。
 */
public class ResourceKeys {

    // =====================================================================
    // Layout 资源
    // =====================================================================

    public static final class LayoutKeys {

        /**
         * 标题栏布局
         */
        public static final String TITLE_BAR = "super_title_bar";

        /**
         * 对话框布局
         */
        public static final String DIALOG = "super_dialog";

        /**
         * 加载中样式布局
         */
        public static final String LOADING = "super_loading";

        /**
         * 公告页 Activity 布局
         */
        public static final String ACTIVITY_NOTICE = "super_activity_notice";

        /**
         * 更新页 Activity 布局
         */
        public static final String ACTIVITY_UPDATE = "super_activity_update";

        /**
         * 通用 WebView Activity 布局
         */
        public static final String ACTIVITY_COMMON_WEB = "super_activity_common_web";
    }
    // =====================================================================
    // Style 资源
    // =====================================================================

    public static final class StyleKeys {

        /**
         * 对话框样式
         */
        public static final String DIALOG_STYLE = "super_dialog_style";

        /**
         * 加载中样式
         */
        public static final String LOADING_STYLE = "super_loading_style";
    }

    // =====================================================================
    // Color 资源
    // =====================================================================

    public static final class ThemeKeys {

        /**
         * 透明色
         */
        public static final String TRANSLUCENT = "super_translucent";

        /**
         * 主色调
         */
        public static final String COLOR_MAIN = "super_color_main";
    }

    // =====================================================================
    // Anim 资源
    // =====================================================================

    public static final class AnimationKeys {

        /**
         * WebView 假进度动画
         */
        public static final String WEB_FAKE_PROGRESS = "super_anim_web_fake_progress";

        /**
         * WebView 真实进度动画
         */
        public static final String WEB_REAL_PROGRESS = "super_anim_web_real_progress";
    }

    // =====================================================================
    // String 资源
    // =====================================================================

    public static final class StringKeys {

        /**
         * 重试
         */
        public static final String RETRY = "super_retry";

        /**
         * 退出
         */
        public static final String EXIT = "super_exit";

        /**
         * 退出标题
         */
        public static final String EXIT_TITLE = "super_exit_title";

        /**
         * 退出提示
         */
        public static final String EXIT_MSG = "super_exit_msg";

        /**
         * 复制
         */
        public static final String COPY = "super_copy";

        /**
         * 复制成功
         */
        public static final String COPY_SUCCESS = "super_copy_success";

        /**
         * 加载提示文案
         */
        public static final String LOADING_TIP = "super_loading_tip";
        /**
         * 提示：付款完成
         */
        public static final String PAY_FINISHED = "super_pay_finished";
        /**
         * 提示：取消付款
         */
        public static final String PAY_CANCELED = "super_pay_canceled";
        /**
         * 提示：付款失败
         */
        public static final String PAY_FAILED = "super_pay_failed";

        /**
         * 使用移动网络下载提示
         */
        public static final String DOWNLOAD_BY_MOBILE_NETWORK = "super_download_by_mobile_network";

        /**
         * 权限引导标题
         */
        public static final String PERMISSION_DIALOG_TITLE = "super_permission_dialog_title";

        /**
         * 请求权限
         */
        public static final String PERMISSION_DIALOG_REQUEST = "super_permission_dialog_request";

        /**
         * 权限设置
         */
        public static final String PERMISSION_DIALOG_SETTING = "super_permission_dialog_setting";

        /**
         * 错误提示：未知异常
         */
        public static final String ERROR_UNKNOWN = "super_error_unknown";
        /**
         * 错误提示：服务器返回为空
         */
        public static final String ERROR_RECEIVE_NULL_DATA = "super_error_receive_null_data";
        /**
         * 错误提示：网络未连接
         */
        public static final String ERROR_NETWORK_DISCONNECTED = "super_error_network_disconnected";
        /**
         * 错误提示：请求失败
         */
        public static final String ERROR_REQUEST_FAIL = "super_error_request_fail";
        /**
         * 错误提示：请求参数错误
         */
        public static final String ERROR_REQUEST_PARAM = "super_error_request_param";
        /**
         * 错误提示：JSON 解析错误
         */
        public static final String ERROR_JSON_PARSE = "super_error_json_parse";
        /**
         * 错误提示：订单重复
         */
        public static final String ERROR_ORDER_DUPLICATE = "super_error_order_duplicate";

        /**
         * 错误提示：SDK 未初始化
         */
        public static final String ERROR_NOT_INIT = "super_error_not_init";

        /**
         * 错误提示：参数错误
         */
        public static final String ERROR_PARAM_WRONG = "super_error_param_wrong";

        /**
         * 错误提示：SSL 错误
         */
        public static final String ERROR_SSL = "super_error_ssl";

        /**
         * 错误提示：跳转到 Google Play 失败
         */
        public static final String ERROR_JUMP_TO_GOOGLE_PLAY_FAIL = "super_error_jump_2_google_play_fail";

        /**
         * 提示
         */
        public static final String TIPS = "super_tips";

        /**
         * 确定
         */
        public static final String SURE = "super_sure";

        /**
         * 取消
         */
        public static final String CANCEL = "super_cancel";

        /**
         * 关闭
         */
        public static final String CLOSE = "super_close";
    }

    // =====================================================================
    // View ID 资源
    // =====================================================================

    public static final class ViewIds {

        // ------------------ 对话框 ------------------

        /**
         * 对话框标题
         */
        public static final String DIALOG_TITLE = "super_dialog_title";

        /**
         * 对话框内容
         */
        public static final String DIALOG_MESSAGE = "super_dialog_message";

        /**
         * 对话框左侧按钮
         */
        public static final String DIALOG_LEFT_BTN = "super_dialog_left_btn";

        /**
         * 对话框右侧按钮
         */
        public static final String DIALOG_RIGHT_BTN = "super_dialog_right_btn";

        // ------------------ 加载对话框 ------------------

        /**
         * 加载提示文案
         */
        public static final String LOADING_TIP_TV = "super_loading_tip_tv";

        // ------------------ WebView ------------------

        /**
         * WebView
         */
        public static final String WEB_VIEW = "super_web_view";

        /**
         * 进度条
         */
        public static final String PROGRESS_BAR = "super_progress_bar";

        // ------------------ 按钮与标题栏 ------------------

        /**
         * 返回按钮
         */
        public static final String BACK_BTN = "super_back_btn";

        /**
         * 关闭按钮
         */
        public static final String CLOSE_BTN = "super_close_btn";

        /**
         * 左侧图标
         */
        public static final String TITLE_BAR_LEFT_IV = "super_title_bar_left_iv";

        /**
         * 标题文字
         */
        public static final String TITLE_BAR_CENTER_TV = "super_title_bar_center_tv";

        /**
         * 右侧图标
         */
        public static final String TITLE_BAR_RIGHT_IV = "super_title_bar_right_iv";

        /**
         * 右侧第二图标
         */
        public static final String TITLE_BAR_RIGHT_SECOND_IV = "super_title_bar_right_second_iv";

        /**
         * 标题栏
         */
        public static final String TITLE_BAR = "super_title_bar";
    }
}
