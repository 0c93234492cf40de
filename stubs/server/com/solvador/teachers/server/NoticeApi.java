package com.solvador.teachers.server;

/** Replacement server, area: Notice history, read feedback, jobs and their replies. */
class NoticeApi extends SchoolServer.Api {
    @Override
    protected Object answer(SchoolServer.Req req) {
        return null;
    }
}
