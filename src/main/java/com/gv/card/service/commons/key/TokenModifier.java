/*
 * Wraps a token and appends suffixes to its name; each addSuffix call extends the suffix, and name
 * comparison uses the extended name.
 */
package com.gv.card.service.commons.key;

public class TokenModifier implements Token {

	private final Token token;
	private String suffix = "";

	public TokenModifier(Token token) {
		this.token = token;
	}

	public TokenModifier addSuffix(String suffix) {
		this.suffix += suffix;
		return this;
	}

	@Override
	public boolean equalsName(String name) {
		return tokenName().equals(name);
	}

	@Override
	public String tokenName() {
		return token.tokenName() + suffix;
	}
}
