package unnamed;

/**
 * 密码登录允许的错误次数
 */
public class DelayConfig {

    public static long delaySeconds = 5;
}
