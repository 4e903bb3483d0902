// Stand-in for LINE SDK LineAuthenticationParams (scopes and bot prompt; not used by the stand-in).
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.List;

public class LineAuthenticationParams {
    public enum BotPrompt {
        normal
    }

    public static class Builder {
        public Builder scopes(List<Scope> scopes) {
            return this;
        }

        public Builder botPrompt(BotPrompt botPrompt) {
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams();
        }
    }
}
