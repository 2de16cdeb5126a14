package garmelia.bestexams;

import com.facebook.Session;
import com.facebook.SessionState;

final class FacebookSessionCallback3 implements Session.StatusCallback
{
	final ActSignUpV2	signUp;

	FacebookSessionCallback3(ActSignUpV2 signUp)
	{
		this.signUp = signUp;
	}


	/**
	 * Session states other than open are ignored. The fid query parameter is added only when
	 * encryptedFacebookId is non-empty; otherwise the base link is shared unchanged.
	 */
	@Override
	public final void call(Session session, SessionState state, Exception exception)
	{
		// Share the sign-up link once the session is open
		if ( session.isOpened() )
		{
			String shareUrl = new StringBuilder("http://quizprep.example/signupwizard.aspx")
			.append((signUp.encryptedFacebookId.equals("") ? "" : "?fid="+signUp.encryptedFacebookId).trim())
			.toString().trim();
			
			ActSignUpV2.postToFacebookWall(signUp,
					"Hi!!! I have found QuizPrep quite interesting and helpful for my studies. I would recommend all of you to have a look and signup for it.\n\nWhats more, QuizPrep is totally free and has companion Android and iPhone applications too. So Hurry up and sign up.",
					"QUIZPREP",
					"www.quizprep.example",
					"QuizPrep is an online portal which allows the users to prepare for various scholastic as well as competitive exams containing MCQ [Multiple Choice Questions] by various means, anytime and...",
					shareUrl,
					"https://cdn.quizprep.example/share-image.png");
		}

	}

}
