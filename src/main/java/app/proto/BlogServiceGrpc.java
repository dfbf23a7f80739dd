package app.proto;

public abstract class BlogServiceGrpc {

    public static final String SERVICE_NAME = "com.valsania.app.grpc.GrpcBlogService";

    public static volatile Bd.X_2<ClientRequest,
            BlogListResponse> getBlogCommentsDescriptor;

    public static Bd.X_2<ClientRequest,
            BlogListResponse> getBlogCommentsMethod() {
        Bd.X_2<ClientRequest, BlogListResponse> getBlogCommentsMethod;
        if ((getBlogCommentsMethod = getBlogCommentsDescriptor) == null) {
            synchronized (BlogServiceGrpc.class) {
                if ((getBlogCommentsMethod = getBlogCommentsDescriptor) == null) {
                    getBlogCommentsDescriptor = getBlogCommentsMethod =
                            Bd.X_2.<ClientRequest, BlogListResponse>g()
                                    .f(Bd.X_2.d_2.UNARY)
                                    .b(Bd.X_2.b(SERVICE_NAME, "getBlogComments"))
                                    .e(true)
                                    .c(Hd.b_2.b(
                                            ClientRequest.defaultInstance()))
                                    .d(Hd.b_2.b(
                                            BlogListResponse.defaultInstance()))
                                    .a();
                }
            }
        }
        return getBlogCommentsMethod;
    }

    public static volatile Bd.X_2<ClientRequest,
            BlogListResponse> getBlogReviewUsersDescriptor;

    public static Bd.X_2<ClientRequest,
            BlogListResponse> getBlogReviewUsersMethod() {
        Bd.X_2<ClientRequest,
                BlogListResponse> getBlogReviewUsersMethod;
        if ((getBlogReviewUsersMethod = getBlogReviewUsersDescriptor) == null) {
            synchronized (BlogServiceGrpc.class) {
                if ((getBlogReviewUsersMethod = getBlogReviewUsersDescriptor) == null) {
                    getBlogReviewUsersDescriptor = getBlogReviewUsersMethod =
                            Bd.X_2.<ClientRequest, BlogListResponse>g()
                                    .f(Bd.X_2.d_2.UNARY)
                                    .b(Bd.X_2.b(SERVICE_NAME, "getBlogReviewUsers"))
                                    .e(true)
                                    .c(Hd.b_2.b(
                                            ClientRequest.defaultInstance()))
                                    .d(Hd.b_2.b(
                                            BlogListResponse.defaultInstance()))
                                    .a();
                }
            }
        }
        return getBlogReviewUsersMethod;
    }

    public static volatile Bd.X_2<ClientRequest,
            BlogListResponse> getBlogsDescriptor;

    public static Bd.X_2<ClientRequest,
            BlogListResponse> getBlogsMethod() {
        Bd.X_2<ClientRequest,
                BlogListResponse> getBlogsMethod;
        if ((getBlogsMethod = getBlogsDescriptor) == null) {
            synchronized (BlogServiceGrpc.class) {
                if ((getBlogsMethod = getBlogsDescriptor) == null) {
                    getBlogsDescriptor = getBlogsMethod =
                            Bd.X_2.<ClientRequest,
                                    BlogListResponse>g()
                                    .f(Bd.X_2.d_2.UNARY)
                                    .b(Bd.X_2.b(SERVICE_NAME, "getBlogs"))
                                    .e(true)
                                    .c(Hd.b_2.b(
                                            ClientRequest.defaultInstance()))
                                    .d(Hd.b_2.b(
                                            BlogListResponse.defaultInstance()))
                                    .a();
                }
            }
        }
        return getBlogsMethod;
    }

    public static volatile Bd.X_2<ActionRequest3,
            BlogActionResponse> setBlogDescriptor;

    public static Bd.X_2<ActionRequest3,
            BlogActionResponse> setBlogMethod() {
        Bd.X_2<ActionRequest3,
                BlogActionResponse> setBlogMethod;
        if ((setBlogMethod = setBlogDescriptor) == null) {
            synchronized (BlogServiceGrpc.class) {
                if ((setBlogMethod = setBlogDescriptor) == null) {
                    setBlogDescriptor = setBlogMethod =
                            Bd.X_2.<ActionRequest3, BlogActionResponse>g()
                                    .f(Bd.X_2.d_2.UNARY)
                                    .b(Bd.X_2.b(SERVICE_NAME, "setBlog"))
                                    .e(true)
                                    .c(Hd.b_2.b(
                                            ActionRequest3.getDefaultInstanceValue()))
                                    .d(Hd.b_2.b(
                                            (BlogActionResponse.getDefaultInstanceForBuilder())))
                                    .a();
                }
            }
        }
        return setBlogMethod;
    }

    /**
     * Creates a new async stub for the service.
     */
    public static BlogServiceStub newStub(Bd.d_2 channel) {
        Id.b_2.a_2<BlogServiceStub> factory =
                new Id.b_2.a_2<BlogServiceStub>() {
                    @Override
                    public BlogServiceStub a(Bd.d_2 channel,
                                             Bd.c_2 callOptions) {
                        return new BlogServiceStub(channel, callOptions);
                    }
                };
        return Id.a_2.c(factory, channel);
    }

    public static final class BlogServiceStub extends Id.a_2<BlogServiceStub> {
        public BlogServiceStub(Bd.d_2 channel,
                               Bd.c_2 callOptions) {
            super(channel, callOptions);
        }

        public void getBlogComments(ClientRequest request,
                                    Id.f_2<BlogListResponse> responseObserver) {
            Id.e_2.c(
                    b().g(
                            BlogServiceGrpc.getBlogCommentsMethod(), a()), request, responseObserver);
        }

        public void getBlogReviewUsers(ClientRequest request,
                                       Id.f_2<BlogListResponse> responseObserver) {
            Id.e_2.c(
                    b().g(
                            BlogServiceGrpc.getBlogReviewUsersMethod(), a()), request, responseObserver);
        }

        public void getBlogs(ClientRequest request,
                             Id.f_2<BlogListResponse> responseObserver) {
            Id.e_2.c(
                    b().g(
                            BlogServiceGrpc.getBlogsMethod(), a()), request, responseObserver);
        }

        public void setBlog(ActionRequest3 request,
                            Id.f_2<BlogActionResponse> responseObserver) {
            Id.e_2.c(
                    b().g(
                            BlogServiceGrpc.setBlogMethod(), a()), request, responseObserver);
        }
    }
}
