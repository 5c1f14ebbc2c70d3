/*
 * Holds the allowed number of password attempts in a public, mutable static field.
 */
package unnamed;

/**
 * 密码登录允许的错误次数
 */
public class LoginLimits {

    public static long maxPasswordTries = 5;
}
