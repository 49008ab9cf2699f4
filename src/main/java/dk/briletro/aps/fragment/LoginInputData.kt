/*
 * Holds what the login form submits: credentials, a social-login flag, token and register mode.
 */
package dk.briletro.aps.fragment

data class LoginInputData(val isSocialLogin: Boolean,
                          val token: String?,
                          val login: String,
                          val password: String,
                          val isRegister: Boolean)
