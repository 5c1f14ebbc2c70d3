/*
 * Immutable record of a logged-in user (phone, token and identity) as UserInfoStore reads it back
 * from the USER_INFO table.
 */
package unnamed;

/**
 * 本地保存的登录用户
 */
public class UserInfo {

    private final String phone;
    private final String token;
    private final int identity;

    public UserInfo(String phone, String token, int identity) {
        this.phone = phone;
        this.token = token;
        this.identity = identity;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public int getIdentity() {
        return identity;
    }
}
